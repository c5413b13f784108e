/*
 * Loads a category index from an encrypted asset, then decrypts each category's status list asset
 * and writes every category with its statuses as one JSON array through Utils.writeToFile. init
 * must run first, because it fills indexMap and categories, which getStatusStrings and
 * getStatusListForCategory then read. Each encrypted asset holds two serialized objects: the first
 * is read and dropped, and the second is the payload. getStatusListForCategory filters the
 * decrypted strings by a case-insensitive substring and wraps each match in a StatusEntity that
 * keeps its position in the full list.
 */
package com.app.appoaholic.speakenglish.app.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class DemoTest {
    private Context mContext;
    /**
     * Sorted keys of indexMap, filled by init; it stays null until init reads the index.
     */
    private String[] categories = null;
    public DemoTest(Context mContext) {
        this.mContext=mContext;
    }
    /**
     * Maps a category name to a String array whose element 1 is the asset name holding that
     * category's statuses; init also prints element 0 of one entry.
     */
    private Map<String, String[]> indexMap = null;
    public void init() {
        try {
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            // DESKeySpec uses only the first 8 bytes of the given array, so only that prefix of
            // the string forms the key.
            SecretKey secretKey = keyFactory.generateSecret(new DESKeySpec("com.atomic.apps.facebook.statuses".getBytes()));
            Cipher cipher = Cipher.getInstance("DES");
            // The asset is read back through the same DES key.
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            ObjectInputStream objectInputStream = new ObjectInputStream(new CipherInputStream(mContext.getAssets().open("indexmap"), cipher));
            // The first serialized object is not needed; only the second one is the index map.
            objectInputStream.readObject();
            this.indexMap = (Map) objectInputStream.readObject();
            Set<String> categoryNames = indexMap.keySet();
            // TreeSet orders names by case-sensitive String order, so "Zebra" sorts before
            // "apple".
            TreeSet<String> treeSet = new TreeSet<String>();
            treeSet.addAll(categoryNames);
            // Sorted category names
            categories = new String[treeSet.size()];
            categories = treeSet.toArray(categories); // fills the array
            // Close is reached only when every step above succeeds, because any exception jumps
            // straight to a catch.
            objectInputStream.close();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
        System.out.println("Vaoue are =="+indexMap.get("Amazing Status")[0]+"=="+new Gson().toJson(categories));
        JSONArray jArray =new JSONArray();
        try {
            // Each category becomes {"category": name, "statusList": [...]}, and the empty query
            // keeps every status of that category.
            for(String category:categories)
            {
                JSONObject categoryObject =new JSONObject();
                categoryObject.put("category",category);
                List<StatusEntity> statusEntities=getStatusListForCategory(category,"");
                // Gson turns the entities into JSON text holding each entity's order and status,
                // and JSONArray parses that text back so it can nest inside the org.json object.
                JSONArray statusArray=new JSONArray(new Gson().toJson(statusEntities));
                categoryObject.put("statusList",statusArray);
                jArray.put( categoryObject);
            }
            Utils.writeToFile(jArray.toString(),mContext);
            String toJson = new GsonBuilder().setPrettyPrinting().create().toJson(jArray);
            System.out.println("Complete response = "+toJson);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * query must not be null. Order is the index in the full list, so filtered results keep their
     * original positions.
     */
    public List<StatusEntity> getStatusListForCategory(String category, String query) {
        // The query is trimmed only for the emptiness test below, so the untrimmed lowercase text
        // is what gets searched: " hi" matches only text that contains " hi".
        String lowerQuery = query.toLowerCase();
        List<String> statusStrings = getStatusStrings(category);
        ArrayList<StatusEntity> statusList = new ArrayList<>();
        Iterator<String> it = statusStrings.iterator();
        int i = 0;
        while (it.hasNext()) {
            String status = it.next();
            if ((lowerQuery.trim().length() > 0 ? status.toLowerCase().indexOf(lowerQuery) : 0) != -1) {
                StatusEntity statusEntity = new StatusEntity();
                statusEntity.setStatus(status);
                statusEntity.setOrder(i);
                statusList.add(statusEntity);
            }
            // The counter advances for skipped statuses too, so if only entries 0 and 2 match,
            // their orders are 0 and 2.
            i = i + 1;
        }
        return statusList;
    }

    public List<String> getStatusStrings(String category) {
        // A category missing from indexMap fails here, outside the try, so it throws instead of
        // returning null.
        String assetName = indexMap.get(category)[1];

        ObjectInputStream objectInputStream = null;
        List<String> list = null;
        try {
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(new DESKeySpec("com.atomic.apps.facebook.statuses".getBytes()));
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            // Uses the same key and the same two-object layout as the index asset read in init.
            objectInputStream = new ObjectInputStream(new CipherInputStream(mContext.getAssets().open(assetName), cipher));
            objectInputStream.readObject();
            list = (List<String>) objectInputStream.readObject();
            // Only StreamCorruptedException is caught here; any other failure on close reaches the
            // outer catch, which returns null even though the list was already read.
            try {
                objectInputStream.close();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            return null;
        }
        return list;
    }

    /**
     * A status text plus its index in the category's full list; as a non-static inner class, each
     * instance is tied to a DemoTest instance.
     */
    public class StatusEntity {
        private int order = 0;
        private String status = null;


        public int getOrder() {
            return this.order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public String getStatus() {
            return this.status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

}
