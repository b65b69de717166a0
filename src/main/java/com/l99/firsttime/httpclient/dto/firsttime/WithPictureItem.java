package com.l99.firsttime.httpclient.dto.firsttime;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

/**
 * A picture shown on a "with" group's card.
 */
@Table(name = "t_with_picture")
public class WithPictureItem implements Serializable {
    @Transient
    private static final long serialVersionUID = 1L;

    @Id(column = "id")
    public int id;

    /**
     * The group's groupId, set when WithContentDao saves the group.
     */
    @Property(column = WithMember.WITH_ID)
    public long withId;

    @Property(column = "t_path")
    public String path;

}
