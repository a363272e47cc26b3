// Stand-in for XPopup's PopupInfo: the options a Builder gives its popup.
package com.lxj.xpopup.core;

public class PopupInfo {
    public boolean enableDrag = true;
}
