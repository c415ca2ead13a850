<%@ taglib uri="urn:com.sylarel:taglib" prefix="chart" %>
<chart:chart>
  <chart:externalServerAddress>http://charts.example.com</chart:externalServerAddress>
  <chart:internalCommPortAddress>${param.cp}</chart:internalCommPortAddress>
  <chart:data graph="g1">A;1</chart:data>
  <chart:setData graph="g2">B;2</chart:setData>
  <chart:setData graph="g3" data="C;3"/>
</chart:chart>
