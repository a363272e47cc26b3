// Stand-in for XPopup's entry: XPopup.Builder configures a popup before it is shown.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;

public class XPopup {

    public static class Builder {
        private final PopupInfo popupInfo = new PopupInfo();

        public Builder(Context context) {
        }

        /** The popups here hold no input field: there is no soft keyboard to open. */
        public Builder autoOpenSoftInput(Boolean autoOpenSoftInput) {
            return this;
        }

        /** Whether the popup can be dragged down to close it. */
        public Builder enableDrag(boolean enableDrag) {
            popupInfo.enableDrag = enableDrag;
            return this;
        }

        /** The popups here hold no input field: there is no keyboard to move up for. */
        public Builder moveUpToKeyboard(Boolean moveUpToKeyboard) {
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }
    }
}
