package com.cyvivex.hancciar.model.settings;

public class ShareBean {

}
