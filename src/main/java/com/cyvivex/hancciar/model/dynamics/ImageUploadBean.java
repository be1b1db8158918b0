package com.cyvivex.hancciar.model.dynamics;

/**
 * Read only as a result or element type; the app uses none of its fields.
 */
public class ImageUploadBean {
}
