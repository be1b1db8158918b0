package com.cyvivex.hancciar.view.diooto.config;

/**
 * What the picture viewer shows.
 */
public class DiootoConfig {
    public static final int PHOTO = 1;
}
