package ir.obvito.button;

 //**** this enum represent all like button Icon Type
public enum IconType {
    //heart icon
    Heart,
    //thumb icon
    Thumb,
    //star icon
    Star,
    //download icon
    Download,
    //share icon
    Share,
    //clipboard icon
    Clipboard,
    //sync icon
    Sync
}
