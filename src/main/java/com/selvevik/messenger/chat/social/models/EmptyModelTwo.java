/*
 * Declares a class with no fields or methods.
 */
package com.selvevik.messenger.chat.social.models;

public class EmptyModelTwo {
}
