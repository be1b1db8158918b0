package com.cyvivex.hancciar.model.dynamics;

public class ImageUploadBean {

}
