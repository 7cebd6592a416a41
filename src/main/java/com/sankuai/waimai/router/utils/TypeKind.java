/*
 * Lists value kinds: eight primitives, String, Serializable, Parcelable and a general object kind.
 */
package com.sankuai.waimai.router.utils;

public enum TypeKind {
    BOOLEAN,
    BYTE,
    SHORT,
    INT,
    LONG,
    CHAR,
    FLOAT,
    DOUBLE,
    STRING,
    SERIALIZABLE,
    PARCELABLE,
    OBJECT
}
