<%@ taglib uri="urn:com.sylarel:taglib" prefix="chart" %>
<chart:chart externalServerAddress="http://charts.example.com" internalCommPortAddress="${param.cp}">
  <chart:setTypedData objName="t1" dataType="json">{"a":1}</chart:setTypedData>
  <chart:setTypedData objName="t3" dataType="csv"></chart:setTypedData>
  <chart:typedDBQuery objName="t2" driver="org.h2.Driver" database="${param.db}" user="sa" password=""
      query="SELECT q2 FROM sales ORDER BY q2" dataType="csv"/>
</chart:chart>
