<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="urn:com.sylarel:taglib" prefix="chart" %>
<html>
<head><title>Chart embedder example</title></head>
<body>
<h1>Sales by quarter</h1>
<%-- The outer tag, with settings as attributes and as child tags. --%>
<chart:chart externalServerAddress="http://localhost:2002" internalCommPortAddress="localhost:2002"
             appearanceFile="apfiles/bar.pcxml" imageType="png">
  <chart:width>500</chart:width>
  <chart:height>300</chart:height>
  <chart:extraHTMLAttributes>class="chart"</chart:extraHTMLAttributes>
  <chart:setData graph="graph">(Q1;Q2;Q3;Q4)(Sales;12;19;15;23)</chart:setData>
  <chart:pcScript>graph.title(Sales by quarter)</chart:pcScript>
  <chart:addHTMLTable object="graph" title="Sales table"/>
  <chart:version/>
</chart:chart>

<h2>The same server through a bean</h2>
<jsp:useBean id="pie" class="com.sylarel.bean.PCISEmbedderBean"/>
<jsp:setProperty name="pie" property="serverInfo" value="http://localhost:2002/(2002)"/>
<jsp:setProperty name="pie" property="appearanceFile" value="apfiles/pie.pcxml"/>
<jsp:setProperty name="pie" property="width" value="300"/>
<jsp:setProperty name="pie" property="height" value="200"/>
<%= pie.getEmbeddingHTML() %>
</body>
</html>
