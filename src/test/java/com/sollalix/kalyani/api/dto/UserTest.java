/*
 * Checks that a User query map holds only the name, image, email and google_id keys, leaving
 * gender and state out even when they are set.
 */
package com.sollalix.kalyani.api.dto;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.TreeMap;

public class UserTest {

    @Test
    public void queryMapCarriesOnlyIdentityUnderItsOwnKeys() {
        User u = new User();
        u.setFirstname("Ravi");
        u.setLastname("Kumar");
        u.setImageurl("http://img");
        u.setEmail("");
        u.setGoogle_id("g-1");
        u.setGender("Male");
        u.setState("KERALA");
        // The empty email is still sent, as "email=" shows.
        assertEquals("{email=, firstname=Ravi, google_id=g-1, imageurl=http://img, lastname=Kumar}",
                new TreeMap<>(u.getQueryMap()).toString());
    }
}
