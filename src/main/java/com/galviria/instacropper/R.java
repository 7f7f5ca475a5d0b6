package com.galviria.instacropper;

public final class R {
    public static final class color {
        public static final int instacropper_crop_color = 2131689720;
        public static final int instacropper_cropper_background = 2131689721;
    }
    public static final class drawable {
        public static final int ic_instacropper_crop = 2130837811;
    }
    public static final class id {
        public static final int instacropper = 2131820862;
        public static final int menu_crop = 2131821277;
    }
    public static final class layout {
        public static final int activity_instacropper = 2130968621;
    }
    public static final class menu {
        public static final int menu_instacropper = 2131886082;
    }
    public static final class string {
        public static final int instacropper_crop = 2131362050;
        public static final int instacropper_title = 2131362051;
    }
    public static final class style {
        public static final int InstaCropper = 2131493100;
    }
}
