// Stand-in for uCrop's GestureCropImageView (library not served here): the type only, as Config just declares a field of it.
package com.yalantis.ucrop.view;

public class GestureCropImageView {
}
