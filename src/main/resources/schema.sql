-- Run by the dbUrl's INIT each time a connection opens.
CREATE TABLE IF NOT EXISTS role_purview (
  role_id INT NOT NULL,
  itno VARCHAR(50) NOT NULL,
  purview_type INT NOT NULL
);
CREATE TABLE IF NOT EXISTS sales (
  branch_id INT NOT NULL,
  sale_year VARCHAR(4) NOT NULL,
  sale_month VARCHAR(7) NOT NULL,
  product VARCHAR(50) NOT NULL,
  amount INT NOT NULL
);
