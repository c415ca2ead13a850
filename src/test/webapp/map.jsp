<%@ taglib uri="urn:com.sylarel:taglib" prefix="chart" %>
<chart:chart externalServerAddress="http://charts.example.com" internalCommPortAddress="${param.cp}">
  <chart:setMapData map="m1" layer="states">CA;5</chart:setMapData>
  <chart:loadMapData map="m1" layer="cities" source="c.csv" table="t1" encoding="UTF-8"/>
  <chart:mapDBQuery map="m1" layer="counties" driver="org.h2.Driver" database="${param.db}" user="sa"
      password="" query="SELECT name, q1 FROM sales WHERE name = 'A'"/>
</chart:chart>
