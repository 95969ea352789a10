/*
 * An empty type with no fields or methods.
 */
package com.selvevik.messenger.chat.social.holders;

public class PlaceholderItem {
}
