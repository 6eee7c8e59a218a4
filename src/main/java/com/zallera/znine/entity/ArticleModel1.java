/*
 * A plain serializable holder of three public string fields, with no checks.
 */
package com.zallera.znine.entity;

import java.io.Serializable;

public class ArticleModel1 implements Serializable {

    public String name;
    public String url;
    public String img;
}
