-- Sample transactions standing in for the Frontoffice database.
INSERT INTO TransPivot VALUES ('bread', 'butter', 'milk', NULL);
INSERT INTO TransPivot VALUES ('beer', 'bread', 'butter', 'milk');
INSERT INTO TransPivot VALUES ('bread', 'butter', 'eggs', NULL);
INSERT INTO TransPivot VALUES ('bread', 'butter', 'milk', NULL);
INSERT INTO TransPivot VALUES ('beer', 'eggs', 'milk', NULL);
