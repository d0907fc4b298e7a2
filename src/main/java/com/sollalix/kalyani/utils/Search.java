/*
 * Declares an empty Search class with no fields or methods.
 */
package com.sollalix.kalyani.utils;

public class Search {
}
