/*
 * Keeps one process-wide CallRequestEntity with four fields, created lazily by getInstance and
 * dropped by clearInstance.
 */
package com.app.appoaholic.speakenglish.app.model;

public class CallRequestEntity {

    private String ID;
    private int S;
    private String G;
    private String N;

    private static CallRequestEntity instance = null;
    public static CallRequestEntity getInstance() {
        if(null == instance){
            instance = new CallRequestEntity();
        }
        return instance;
    }

    /**
     * Although this is an instance method, it clears the shared static. The next getInstance then
     * builds a fresh object with every field reset, while anyone holding the old object keeps its
     * values.
     */
    public void clearInstance(){
        instance = null;
    }


    private CallRequestEntity() {

    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public int getS() {
        return S;
    }

    public void setS(int s) {
        S = s;
    }

    public String getG() {
        return G;
    }

    public void setG(String g) {
        G = g;
    }

    public String getN() {
        return N;
    }

    public void setN(String n) {
        N = n;
    }
}
