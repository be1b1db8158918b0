package com.cyvivex.hancciar.model.main;

public class MainBean {

}
