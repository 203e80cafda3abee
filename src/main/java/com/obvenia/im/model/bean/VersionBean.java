package com.obvenia.im.model.bean;

/**
 * The body of a status 305 (forced update) reply. The update dialog reads the download address
 * from the home data, so no field of it is read.
 */
public class VersionBean {
}
