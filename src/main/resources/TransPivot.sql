-- TransPivot: one row a transaction, one item a column, the items of a row in ascending order, NULL where a row has fewer items.
CREATE TABLE TransPivot (Item1 VARCHAR(255), Item2 VARCHAR(255), Item3 VARCHAR(255), Item4 VARCHAR(255));
