create table person (
  id bigint primary key,
  first_name varchar(255) not null,
  last_name varchar(255) not null,
  email varchar(255) not null unique,
  password varchar(100) not null,
  image varchar(1024),
  birthday date,
  terms_accepted boolean,
  login_code varchar(64),
  translation_language varchar(16),
  tenant_id bigint,
  deactivated boolean not null,
  last_activity timestamp not null,
  actions varchar(1024) not null
);
