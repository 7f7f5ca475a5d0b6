/*
 * Holds the app's custom C2D_MESSAGE permission name as a constant.
 */
package ir.obvito.instafarsi;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "ir.example.instafarsi.permission.C2D_MESSAGE";
  }
}
