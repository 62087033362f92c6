/*
 * Declares an empty type with no fields or methods, only the implicit no-arg constructor.
 */
package com.renmeza.madness.model;

public class SearchDataModel {

}
