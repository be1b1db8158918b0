// Stand-in for OpenInstall's Error (com.fm.openinstall.model): why install data could not be had.
package com.fm.openinstall.model;

public class Error {
}
