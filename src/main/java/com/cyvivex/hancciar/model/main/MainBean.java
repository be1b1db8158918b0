package com.cyvivex.hancciar.model.main;

/**
 * Read only as a result or element type; the app uses none of its fields.
 */
public class MainBean {
}
