/*
 * Defines the three broadcast actions, egg added, chick shown and chick gone, as one shared prefix
 * plus a suffix.
 */
package com.obmetra.chicken;

public interface Constans {

    String Action                        = "com.kraak.chicken.";
    String EGG_ADD                 = Action + "egg.add";
    String CHICKEN_SHOW            = Action + "chicken.show";
    String CHICKEN_GONE            = Action + "chicken.gone";

}
