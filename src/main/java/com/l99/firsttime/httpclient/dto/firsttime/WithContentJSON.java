package com.l99.firsttime.httpclient.dto.firsttime;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * The cached JSON of a user's "with" list (a WithResponseData), one row per account.
 */
@Table(name = "t_with_content_json")
public class WithContentJSON {

    @Id(column = "id")
    public int id;

    @Property(column = "w_user_account_id")
    public long userAccountId;

    @Property(column = "w_json")
    public String json;

}
