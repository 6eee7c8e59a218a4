/*
 * Title and image string pair that LitePal can save as a database row.
 */
package com.zallera.znine.entity;

import org.litepal.crud.LitePalSupport;

public class DataModel extends LitePalSupport {
    public String title;
    public String image;
}
