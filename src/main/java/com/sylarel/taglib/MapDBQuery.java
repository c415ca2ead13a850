/*
 * Nested tag that passes map-layer database query settings to the enclosing CordaEmbedderTagLib's
 * mapDBQuery, and requires map, layer, driver and query. It also shares static state with
 * TypedDBQuery. While Version.alternate is true, each end tag increments
 * CordaEmbedderTagLib.mapQueryCount.
 */
package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class MapDBQuery extends BodyTagSupport {
   String map;
   String layer;
   String driver;
   String database;
   String user;
   String password;
   String query;

   public void setMap(String map) {
      this.map = map;
   }
   public void setLayer(String layer) {
     this.layer = layer;
   }
   public void setDriver(String driver) {
     this.driver = driver;
   }
   public void setDatabase(String database) {
     this.database = database;
   }
   public void setUser(String user) {
     this.user = user;
   }
   public void setPassword(String password) {
     this.password = password;
   }
   public void setQuery(String query) {
     this.query = query;
   }
   @Override
   public int doEndTag() throws JspException {
      // The flag is read on entry, so its value before the query is passed on decides whether the
      // counter is incremented.
      boolean enabled = Version.alternate;
      CordaEmbedderTagLib parent = (CordaEmbedderTagLib)findAncestorWithClass(this, CordaEmbedderTagLib.class);
      if ((map != null) && (layer != null) && (driver != null) && (query != null)) {
        parent.mapDBQuery(map, layer, driver, database, user, password, query);
      }
      map = null;
      layer = null;
      driver = null;
      database = null;
      user = null;
      password = null;
      query = null;
      // The counter is incremented even when the query was skipped because attributes were
      // missing.
      if (enabled) CordaEmbedderTagLib.mapQueryCount++;
      return EVAL_PAGE;
   }

}
