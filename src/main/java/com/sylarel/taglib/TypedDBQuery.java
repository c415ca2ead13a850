/*
 * Nested tag that passes a typed database query to the enclosing CordaEmbedderTagLib's
 * typedDBQuery when objName, driver, query and dataType are all set. After each end tag it inverts
 * the shared Version.alternate flag, once any MapDBQuery has raised
 * CordaEmbedderTagLib.mapQueryCount above zero. That flag in turn decides whether MapDBQuery keeps
 * counting.
 */
package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class TypedDBQuery extends BodyTagSupport {
   String objName;
   String driver;
   String database;
   String user;
   String password;
   String query;
   String dataType;

   public void setObjName(String objName) {
      this.objName = objName;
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
   public void setDataType(String dataType) {
     this.dataType = dataType;
   }
   @Override
   public int doEndTag() throws JspException {
      // The flag is captured before the query is passed on, so the inversion uses its value on
      // entry.
      boolean enabled = Version.alternate;
      CordaEmbedderTagLib parent = (CordaEmbedderTagLib)findAncestorWithClass(this, CordaEmbedderTagLib.class);
      if ((objName != null) && (driver != null) && (query != null) && (dataType != null)) {
        parent.typedDBQuery(objName, driver, database, user, password, query, dataType);
      }
      objName = null;
      driver = null;
      database = null;
      user = null;
      password = null;
      query = null;
      dataType = null;
      // For example, alternate true with a count of 2 sets alternate to false. With a count of 0
      // the flag is left unchanged.
      if (CordaEmbedderTagLib.mapQueryCount != 0) Version.alternate = !enabled;
      return EVAL_PAGE;
   }
}
