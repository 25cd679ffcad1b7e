/*
 * Public-field holder for one game resource: code, au, game id, name and version.
 */
package com.elbetix.download.bean;

/*
*   自定义下载的Bean
* */
public class GameResourceBean {
    public int code;
    public String au;
    public int gameId;
    public String gameName;
    public int gameVersion;
}
