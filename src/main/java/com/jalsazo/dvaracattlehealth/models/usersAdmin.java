/*
 * User entry with id, count and username strings, plus two static comparators that sort by name or
 * by numeric count.
 */
package com.jalsazo.dvaracattlehealth.models;

import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

public class usersAdmin implements Comparable{
@SerializedName("username")
    public String username;
    @SerializedName("id")
    public String id;
    @SerializedName("count")
    public String count;


    /**
     * Argument order is id, count, username, while the fields are declared with username first.
     */
    public usersAdmin( String id, String count,String username) {

        this.username = username;
        this.id = id;
        this.count = count;
    }

    /**
     * Returns 0 for any argument, so a sort by natural order keeps the existing order; the
     * comparators below give a real ordering.
     */
    @Override
    public int compareTo(Object o) {
        return 0;
    }

    public String getCount() {
        return count;
    }

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Upper-cases both names first, so "bob" and "Bob" tie; a null username throws
     * NullPointerException.
     */
    public static Comparator<usersAdmin> usersAdminName
            = (admin1, admin2) -> {
        String name1 = admin1.getUsername().toUpperCase();
        String name2 = admin2.getUsername().toUpperCase();
        //ascending order
        return name1.compareTo(name2);
    };
    /**
     * Parses count on every comparison, so a non-numeric count throws NumberFormatException.
     * Counts 5 and 12 give 5 − 12 = −7, which puts 5 first; counts of opposite sign near the int
     * limits can overflow and flip the result.
     */
    public static Comparator<usersAdmin> usersAdminCount
            = (admin1, admin2) -> {
        int count1 = Integer.parseInt(admin1.getCount());
        int count2 = Integer.parseInt(admin2.getCount());
        //ascending order
        return count1 - count2;
    };

}
