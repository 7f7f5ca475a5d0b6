/*
 * Plain holder for an account's int id and username, with a getter and setter for each that store
 * values as given with no checks; fields start as 0 and null.
 */
package ir.obvito.instafarsi.models.instafarsi.accounts;

/**
 * One signed-in account row of the accounts list.
 */
public class AccountItems {

    private int id;
    private String username;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
