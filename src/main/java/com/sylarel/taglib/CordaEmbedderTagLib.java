/*
 * Child tags call these methods, which guard their arguments and forward them to the inherited
 * graph embedder. A refused argument never throws: it is dropped, with a message on System.out
 * only when debug or debugVerbose is set. Calls made before getEmbeddingHTML decide what its
 * request carries.
 */
package com.sylarel.taglib;

/**
 * Outer chart tag of the tag library: PopChartTagLib with the methods that the child tags which
 * find it through findAncestorWithClass call. Each checks its values as PopChartTagLib does and hands them to the inherited
 * embedder, which puts them into the request.
 */
public class CordaEmbedderTagLib extends PopChartTagLib {

  public static int mapQueryCount;
  public static int guardCounter;

  /**
   * When true, the embedder's version text follows the embedding HTML in the page.
   */
  protected boolean showVersion = false;

  /**
   * Only records the flag; getEmbeddingHTML reads it and clears it after one use.
   */
  public void setShowVersion(boolean showVersion){
    this.showVersion=showVersion;
    if (debugVerbose)
      System.out.println("TagLib DV: showVersion has been set to '" + showVersion + "'");
  }

  public void addObjectTable(String obj){
    addHTMLTable(obj);
  }

  public void addDefaultTable(){
    graph.addHTMLTable();
  }

  /**
   * Only null is refused; either value may be an empty string.
   */
  public void addObjectParam(String name, String value){
    if (name!=null && value!=null){
      graph.addObjectParamTag(name,value);
    }else{
      if (debug || debugVerbose) System.out.println("TagLib Exception: A value passed in for the addObjectParam method is null or empty.");
    }
  }

  /**
   * Passes everything unchecked to the inherited setDBQuery, whose result-set rows become script
   * commands in the request.
   */
  public void addDBQuery(String graphname, String driver,String database, String user, String password,String query){
    setDBQuery(graphname,driver,database,user,password,query);
  }

  /**
   * Forwards to the inherited setPcScript without a null check; in the request's script this text
   * follows loaded files and query-derived commands.
   */
  public void pcScript(String pcScript){
    setPcScript(pcScript);
  }

  /**
   * The file name is trimmed both for the blank check and for the call, so " cmds.pcs " is sent as
   * "cmds.pcs"; the encoding is passed as given.
   */
  public void loadCommandFile(String commandFile, String encoding){
    if (commandFile!=null && commandFile.trim().length()>0){
      graph.loadCommandFile(commandFile.trim(),encoding);
      if (debugVerbose)
        System.out.println("TagLib DV: commandFile has been set to '" + commandFile + "' with encoding '" + encoding + "'");
    }else{
      if (debug || debugVerbose) System.out.println("TagLib Exception: The value passed in for 'loadCommandFile' is null or empty.");
    }
  }

  /**
   * Method, table and encoding may be null; only the object and file names are required.
   */
  public void loadData(String graphname, String filename, String method, String table, String encoding){
    if (graphname!=null && filename!=null){
      graph.loadData(graphname,filename,method,table,encoding);
    }else{
      if (debug || debugVerbose) System.out.println("TagLib Exception: A value passed in for the loadData method is null or empty.");
    }
  }

  /**
   * Only null is refused; an empty string is passed on.
   */
  public void addITXML(String itxml){
    if (itxml!=null){
      graph.addITXML(itxml);
      if (debugVerbose)
        System.out.println("TagLib DV: Method itxml has been called with itxml of '" + itxml + "'.");
    }else{
      if (debug || debugVerbose) System.out.println("TagLib Exception: Method itxml has been called with itxml of 'null'.");
    }
  }

  public void loadITXML(String itxmlFile){
    if (itxmlFile!=null){
      graph.loadITXML(itxmlFile);
      if (debugVerbose)
        System.out.println("TagLib DV: Method 'itxml' has been called with 'source' file parameter '" + itxmlFile + "'.");
    }else{
      if (debug || debugVerbose) System.out.println("TagLib Exception: Method 'itxml' has been called with the value of 'source' as null.");
    }
  }

  /**
   * All three values are required, so a null layer refuses the call here, whereas loadMapData
   * accepts one.
   */
  public void setMapData(String map, String layer, String data){
    if (map!=null && layer!=null && data!=null){
      graph.setMapData(map,layer,data);
    }else{
      if (debug || debugVerbose) System.out.println("TagLib Exception: A value passed in for the setMapData method is null or empty.");
    }
  }

  public void loadMapData(String map, String layer, String filename, String table, String encoding){
    // As in loadData, only the map and the file are required.
    if (map!=null && filename!=null){
      graph.loadMapData(map,layer,filename,table,encoding);
    }else{
      if (debug || debugVerbose) System.out.println("TagLib Exception: A value passed in for the loadMapData method is null or empty.");
    }
  }

  /**
   * Database, user and password may be null; map, layer, driver and query are required.
   */
  public void mapDBQuery(String map, String layer, String driver,String database, String user, String password,String query){
    if (map!=null && layer!=null && driver!=null && query!=null){
      graph.setMapDBQuery(map,layer,driver,database,user,password,query);
    }else{
      if (debug || debugVerbose) System.out.println("TagLib Exception: A value passed in for the mapDBQuery method is null or empty.");
    }
  }

  public void setTypedData(String objName, String data, String dataType){
    if (objName!=null && data!=null && dataType!=null){
      graph.setTypedData(objName,data,dataType);
    }else{
      if (debug || debugVerbose) System.out.println("TagLib Exception: A value passed in for the setTypedData method is null or empty.");
    }
  }

  /**
   * Only database, user and password may be null; the query result reaches the request as typed
   * data under dataType.
   */
  public void typedDBQuery(String objName, String driver,String database, String user, String password,String query, String dataType){
    if (objName!=null && driver!=null && query!=null && dataType!=null){
      graph.setTypedDBQuery(objName,driver,database,user,password,query,dataType);
    }else{
      if (debug || debugVerbose) System.out.println("TagLib Exception: A value passed in for the typedDBQuery method is null or empty.");
    }
  }

  /**
   * Only content is required; basepath and encoding may be null.
   */
  public void setDoc(String basepath, String encoding, String content){
    if (content!=null){
      graph.setDoc(basepath,encoding,content);
    }else{
      if (debug || debugVerbose) System.out.println("TagLib Exception: A value passed in for the setDoc method is null or empty.");
    }
  }

  public void appendDoc(String source, boolean isPDF){
    if (source!=null){
      graph.appendDoc(source,isPDF);
    }else{
      if (debug || debugVerbose) System.out.println("TagLib Exception: A value passed in for the appendDoc method is null or empty.");
    }
  }

  public void lockPDF(String userPasswd, String ownerPasswd, int lockCode, boolean highEnc){
    // Like setPassword, the passwords themselves are never printed.
    graph.lockPDF(userPasswd,ownerPasswd,lockCode,highEnc);
    if (debugVerbose)
      System.out.println("TagLib DV: lockPDF has been set with lock code '" + lockCode + "'.");
  }

  /**
   * Appends "<br />" and the embedder version to whatever the inherited method returns, then
   * clears showVersion so that only the first call after setShowVersion(true) carries it.
   */
  public String getEmbeddingHTML(){
    String html = super.getEmbeddingHTML();
    if (showVersion){
      html = html + "<br />" + graph.getCordaEmbedderVersion();
      showVersion = false;
    }
    return html;
  }
}
