/*
 * Callback contract for slide-menu item clicks and back navigation.
 */
package com.renmeza.madness.slidemenu;

public interface SlideMenuInterface {

	public interface OnSlideMenuItemClickListener {
        void onSlideMenuItemClick(int pgrNum,int parentPostion,String labelName );
        void onSlideBack();
    }



}
