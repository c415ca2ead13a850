/*
 * Nested tag that asks the enclosing CordaEmbedderTagLib to load data for a graph from a source,
 * then resets all attributes. The method, table and encoding values are optional.
 */
package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class LoadData extends BodyTagSupport {
   String graph;
   String source;
   String method;
   String table;
   String encoding;

   public void setGraph(String graph) {
     this.graph = graph;
   }

   public void setSource(String source) {
     this.source = source;
   }
   public void setMethod(String method) {
     this.method = method;
   }
   public void setTable(String table) {
     this.table = table;
   }
   public void setEncoding(String encoding) {
     this.encoding = encoding;
   }

   @Override
   public int doEndTag() throws JspException {
      CordaEmbedderTagLib parent = (CordaEmbedderTagLib)findAncestorWithClass(this, CordaEmbedderTagLib.class);
      // Only graph and source are required; method, table and encoding are passed on even when
      // they are null.
      if ((graph != null) && (source != null)) {
        parent.loadData(graph, source, method, table, encoding);
      }
      graph = null;
      source = null;
      method = null;
      table = null;
      encoding = null;
      return EVAL_PAGE;
   }
}
