/*
 * Groups a list of GameBean entries under a type code and a display name, together with a
 * showTitle flag and a column count. It only stores these values; setters and the full constructor
 * keep references as given, so the caller's list is shared rather than copied.
 */
package com.obvenia.im.model.bean;

import java.util.List;

public class GamesBean {

    
   private String gameType;

    
   private String typeName  ;
    
   private List<GameBean> gameBeans;

  
   private boolean showTitle ;
    
   private int colomnCount;

    public int getColomnCount() {
        return colomnCount;
    }

    public List<GameBean> getGameBeans() {
        return gameBeans;
    }

    public String getGameType() {
        return gameType;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setColomnCount(int colomnCount) {
        this.colomnCount = colomnCount;
    }

    public void setGameBeans(List<GameBean> gameBeans) {
        this.gameBeans = gameBeans;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public GamesBean(String gameType, String typeName, List<GameBean> gameBeans, boolean showTitle, int colomnCount) {
        this.gameType = gameType;
        this.typeName = typeName;
        this.gameBeans = gameBeans;
        this.showTitle = showTitle;
        this.colomnCount = colomnCount;
    }

    /**
     * Leaves the list and strings null, showTitle false and colomnCount 0 until setters are
     * called.
     */
    public GamesBean() {
    }
    
}
