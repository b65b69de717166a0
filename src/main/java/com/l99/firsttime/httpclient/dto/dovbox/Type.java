/*
 * Category node mapped by the afinal annotations to the SQLite table t_type. id is the primary key
 * in column t_id, and the other plain fields map to t_-prefixed columns. Members marked Transient
 * are left out of the table, including child_types, so the tree of children lives only in memory.
 * getTypeByTypeId looks up a node by type_id in a flat list.
 */
package com.l99.firsttime.httpclient.dto.dovbox;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "t_type")
public class Type implements Serializable {

    @Transient
    private static final long serialVersionUID = 6255970016224655820L;

    /**
     * Sentinel type values kept out of the table by Transient; compare type_id against them rather
     * than storing them as columns.
     */
    @Transient
    public static final int CUSTOMTYPE = -1;
    
    @Transient
    public static final int BLANKTYPE = -2;

    /**
     * Table row key, separate from type_id; the six-argument constructor leaves it at 0.
     */
    @Id(column = "t_id")
    public int id;

    @Property(column = "t_type_id")
    public int type_id;

    @Property(column = "t_type_name")
    public String type_name;

    @Property(column = "t_type_logo")
    public String type_logo;

    @Property(column = "t_parent_type_id")
    public int parent_type_id;

    @Property(column = "t_type_level")
    public int level;

    /**
     * Not persisted, so an instance built with the no-arg constructor starts with an empty list
     * rather than null.
     */
    @Transient
    public List<Type> child_types = new ArrayList<Type>();

    public Type() {
        super();
    }

    public Type(int type_id, String type_name, String type_logo, int parent_type_id, int level, List<Type> child_types) {
        super();
        this.type_id = type_id;
        this.type_name = type_name;
        this.type_logo = type_logo;
        this.parent_type_id = parent_type_id;
        this.level = level;
        // Replaces the default empty list with the caller's list itself, which may be null.
        this.child_types = child_types;
    }

    /**
     * Linear scan that returns the first match, or null when nothing matches or the list is empty.
     * For ids [3, 5, 5] and type_id 5, it returns the first element with 5. A null list throws
     * NullPointerException in the loop.
     */
    public static Type getTypeByTypeId(List<Type> types, int type_id) {
        Type type = null;
        for (Type t : types) {
            if (t.type_id == type_id) {
                type = t;
                break;
            }
        }
        return type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getType_logo() {
        return type_logo;
    }

    public void setType_logo(String type_logo) {
        this.type_logo = type_logo;
    }

    public int getParent_type_id() {
        return parent_type_id;
    }

    public void setParent_type_id(int parent_type_id) {
        this.parent_type_id = parent_type_id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public String toString() {
        // Appending child_types calls each child's toString, so the text recurses through the
        // whole subtree.
        return "Type [type_id=" + type_id + ", type_name=" + type_name + ", type_logo=" + type_logo + ", parent_type_id=" + parent_type_id + ", level=" + level
                + ", child_types=" + child_types + "]";
    }
}
