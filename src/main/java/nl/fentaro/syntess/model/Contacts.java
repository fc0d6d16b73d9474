/*
 * Holds a contact's name, status and image as plain mutable strings, each read and written through
 * its own getter and setter; all three stay null until they are set.
 */
package nl.fentaro.syntess.model;

import androidx.annotation.Keep;

/**
 * A row of the colleague and request lists: a node under "Users" (or a uid key under "Requests" or
 * "Contacts", whose other children are skipped). The lists read each user's fields again by key.
 */
@Keep
public final class Contacts {
    private String name;
    private String status;
    private String image;

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getStatus() {
        return this.status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final String getImage() {
        return this.image;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public Contacts() {
    }
}
