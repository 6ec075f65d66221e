/*
 * Declares an empty class with no fields or methods.
 */
package com.normetec.prismandroid.model.evenements;

public class Evenement {
}
