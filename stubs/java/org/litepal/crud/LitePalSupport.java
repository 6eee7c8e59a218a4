// Stand-in for LitePal's base of stored classes (not served).
package org.litepal.crud;

/**
 * Stand-in for LitePal's base of stored classes (not served; entity/DataModel extends it).
 * The app never saves or queries one, so the base carries no members.
 */
public class LitePalSupport {
}
