// Stand-in for the Umeng share-board look: the stand-in board is a plain list, so these change nothing.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public void setTitleVisibility(boolean visible) {
    }

    public void setCancelButtonText(String text) {
    }

    public void setIndicatorVisibility(boolean visible) {
    }
}
