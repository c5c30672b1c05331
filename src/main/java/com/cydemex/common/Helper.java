/*
 * Holds a static JPA EntityManager that the import worker reads.
 */
package com.cydemex.common;

import javax.persistence.EntityManager;

public class Helper {
    public static EntityManager em;

}
