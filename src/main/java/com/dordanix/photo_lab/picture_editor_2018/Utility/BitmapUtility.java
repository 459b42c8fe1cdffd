/*
 * Static slots that pass the source bitmap, the crop result and its transformed copy between
 * screens.
 */
package com.dordanix.photo_lab.picture_editor_2018.Utility;

import android.graphics.Bitmap;

public class BitmapUtility {
    public static int bunId=0 ;
   public static Bitmap bitmapcrop;
    public static  Bitmap bitmapfinal;
   public static Bitmap bitmap=null;

}
