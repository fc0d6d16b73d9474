/*
 * Plain data holder for a group, with three String fields, getters, setters and two constructors.
 * @Keep stops code shrinking from removing or renaming the class and its members, so lookups by
 * name still find them.
 */
package nl.fentaro.syntess.model;

import androidx.annotation.Keep;

@Keep
public final class GroupList {
    private String groepname;
    private String groepmaker;
    private String groepnameimage;

    public final String getGroepname() {
        return this.groepname;
    }

    public final void setGroepname(String groepname) {
        this.groepname = groepname;
    }

    public final String getGroepmaker() {
        return this.groepmaker;
    }

    public final void setGroepmaker(String groepmaker) {
        this.groepmaker = groepmaker;
    }

    public final String getGroepnameimage() {
        return this.groepnameimage;
    }

    public final void setGroepnameimage(String groepnameimage) {
        this.groepnameimage = groepnameimage;
    }

    public GroupList(String groepname, String groepmaker, String groepnameimage) {
        this.groepname = groepname;
        this.groepmaker = groepmaker;
        this.groepnameimage = groepnameimage;
    }

    /**
     * Leaves all three fields null until the setters fill them in.
     */
    public GroupList() {
    }
}
