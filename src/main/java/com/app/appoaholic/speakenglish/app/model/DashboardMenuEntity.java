/*
 * Describes one dashboard menu tile: its MenuType, an ads flag, a name, an icon and two colours.
 */
package com.app.appoaholic.speakenglish.app.model;

import com.app.appoaholic.speakenglish.app.util.MenuType;

public class DashboardMenuEntity {
    private String menuName;
    private int menuIcon;
    private boolean isAds;

    private int menuBGColor;
    private int menuFrontColor;

    private MenuType menuType;

    /**
     * Leaves the background colour at 0, along with the name, icon and front colour, which callers
     * fill in through the setters.
     */
    public DashboardMenuEntity(MenuType menuType, boolean isAds) {
        this.isAds = isAds;
        this.menuType = menuType;
    }

    /**
     * Works like the two-argument form but also sets the background colour. The name, icon and
     * front colour still start empty.
     */
    public DashboardMenuEntity(MenuType menuType, boolean isAds, int bgColor) {
        this.isAds = isAds;
        this.menuType = menuType;
        this.menuBGColor = bgColor;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public boolean isAds() {
        return isAds;
    }

    public void setAds(boolean ads) {
        isAds = ads;
    }

    public int getMenuIcon() {
        return menuIcon;
    }

    public void setMenuIcon(int menuIcon) {
        this.menuIcon = menuIcon;
    }

    public MenuType getMenuType() {
        return menuType;
    }

    public void setMenuType(MenuType menuType) {
        this.menuType = menuType;
    }

    public int getMenuBGColor() {
        return menuBGColor;
    }

    public void setMenuBGColor(int menuBGColor) {
        this.menuBGColor = menuBGColor;
    }

    public int getMenuFrontColor() {
        return menuFrontColor;
    }

    public void setMenuFrontColor(int menuFrontColor) {
        this.menuFrontColor = menuFrontColor;
    }
}
