<%@ taglib uri="urn:com.sylarel:taglib" prefix="chart" %>
<chart:chart externalServerAddress="http://charts.example.com" internalCommPortAddress="${param.cp}">
  <chart:dbQuery graph="g1" driver="org.h2.Driver" database="${param.db}" user="sa" password=""
      query="SELECT name, q1, q2 FROM sales ORDER BY name"/>
</chart:chart>
