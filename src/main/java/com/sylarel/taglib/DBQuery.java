/*
 * Nested tag that collects database query settings as attributes and passes them to the enclosing
 * CordaEmbedderTagLib's addDBQuery at the end tag. Only graph, driver and query are required. The
 * database, user and password values may be null and are passed on as they are.
 */
package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class DBQuery extends BodyTagSupport {
   String graph;
   String driver;
   String database;
   String user;
   String password;
   String query;

   public void setGraph(String graph) {
      this.graph = graph;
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
      CordaEmbedderTagLib parent = (CordaEmbedderTagLib)findAncestorWithClass(this, CordaEmbedderTagLib.class);
      if ((graph != null) && (driver != null) && (query != null)) {
        parent.addDBQuery(graph, driver, database, user, password, query);
      }
      // All six fields are cleared whether or not the query was added, so a pooled instance never
      // reuses an earlier password or query.
      graph = null;
      driver = null;
      database = null;
      user = null;
      password = null;
      query = null;
      return EVAL_PAGE;
   }
}
